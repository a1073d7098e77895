// Part of the Hyphenate IM SDK stand-in: form POSTs to the backend's im/* endpoints (base URL: system property iparty.api).
package com.hyphenate.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class IMApi {
    private static final OkHttpClient client = new OkHttpClient();

    private IMApi() {
    }

    /** POSTs the name/value pairs to im/{path}; returns the answer when its code is 0, else throws. */
    static JsonObject post(String path, String... nameValues) throws HyphenateException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < nameValues.length; i += 2)
            form.add(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        String url = System.getProperty("iparty.api", "http://api.example/app/") + "im/" + path;
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            if (!response.isSuccessful()) throw new HyphenateException(response.code(), "HTTP " + response.code());
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            int code = answer.has("code") ? answer.get("code").getAsInt() : 1;
            if (code != 0)
                throw new HyphenateException(code, answer.has("msg") ? answer.get("msg").getAsString() : "im/" + path + " failed");
            return answer;
        } catch (HyphenateException e) {
            throw e;
        } catch (Exception e) {
            throw new HyphenateException(2, String.valueOf(e));
        }
    }

    /** POSTs and reads the answer's "data" list as messages. */
    static List<EMMessage> messages(String path, String... nameValues) throws HyphenateException {
        List<EMMessage> list = new ArrayList<>();
        JsonObject answer = post(path, nameValues);
        if (answer.has("data") && answer.get("data").isJsonArray()) {
            JsonArray data = answer.getAsJsonArray("data");
            for (int i = 0; i < data.size(); i++) list.add(EMMessage.fromJson(data.get(i).getAsJsonObject()));
        }
        return list;
    }
}
