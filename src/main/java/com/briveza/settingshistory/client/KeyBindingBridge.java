/*
 * Default conversions between a key binding and a JSON object with exactly "key" and "modifier"
 * string fields. read captures the binding, valid checks a value, set applies it, and serialized
 * and format turn it into a stored string or display text. Without overrides the only modifier is
 * "NONE", and set ignores its modifier argument.
 */
package com.briveza.settingshistory.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public interface KeyBindingBridge {
    default String modifier(class_304 key) {
        return "NONE";
    }

    default boolean validModifier(String modifier) {
        return "NONE".equals(modifier);
    }

    default void set(class_304 key, String code, String modifier) {
        key.method_1422(class_3675.method_15981(code));
    }

    default JsonElement read(class_304 key) {
        JsonObject value = new JsonObject();
        value.addProperty("key", key.method_1428());
        value.addProperty("modifier", modifier(key));
        return value;
    }

    default boolean valid(JsonElement value) {
        try {
            // Exactly two members are required, so extra fields make a value invalid.
            if (!value.isJsonObject() || value.getAsJsonObject().size() != 2) {
                return false;
            }

            JsonObject object = value.getAsJsonObject();
            // A missing or non-primitive field throws, and the catch below turns that into false.
            if (!object.getAsJsonPrimitive("key").isString() || !object.getAsJsonPrimitive("modifier").isString()) {
                return false;
            }

            String code = object.get("key").getAsString();
            return validModifier(object.get("modifier").getAsString())
                    && class_3675.method_15981(code).method_1441().equals(code);
        } catch (RuntimeException ex) {
            return false;
        }
    }

    default String serialized(JsonElement value) {
        String modifier = value.getAsJsonObject().get("modifier").getAsString();
        // A value with key "key.keyboard.g" and modifier "CTRL" becomes "key.keyboard.g:CTRL";
        // "NONE" adds no suffix.
        return value.getAsJsonObject().get("key").getAsString()
                + (modifier.equals("NONE") ? "" : ":" + modifier);
    }

    default class_2561 format(JsonElement value) {
        String modifier = value.getAsJsonObject().get("modifier").getAsString();
        class_2561 key = class_3675.method_15981(value.getAsJsonObject().get("key").getAsString()).method_27445();
        // Non-NONE modifiers are shown as literal text before " + " and the key's display name.
        return modifier.equals("NONE") ? key : class_2561.method_43470(modifier + " + ").method_10852(key);
    }
}
