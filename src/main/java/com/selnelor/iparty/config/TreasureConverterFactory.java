package com.selnelor.iparty.config;

import com.baoyz.treasure.Converter;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Lets the preferences keep values of any type, stored as JSON.
 */
public class TreasureConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    @Override
    public Converter<String, ?> toType(final Type type) {
        return new Converter<String, Object>() {
            @Override
            public Object convert(String value) {
                return gson.fromJson(value, type);
            }
        };
    }

    @Override
    public Converter<?, String> fromType(Type type) {
        return new Converter<Object, String>() {
            @Override
            public String convert(Object value) {
                return gson.toJson(value);
            }
        };
    }
}
