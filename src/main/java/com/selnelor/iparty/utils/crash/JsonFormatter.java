/*
 * Pretty-prints JSON strings and falls back to the input when parsing fails.
 */
package com.selnelor.iparty.utils.crash;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class JsonFormatter {

    /**
     * The json indented for reading; text that is not json comes back unchanged.
     */
    public static String format(String json) {
        try {
            // JsonParser throws JsonSyntaxException on bad input, which is a RuntimeException
            // caught below. A new Gson is built on each call.
            return new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(json));
        } catch (RuntimeException e) {
            return json;
        }
    }
}
