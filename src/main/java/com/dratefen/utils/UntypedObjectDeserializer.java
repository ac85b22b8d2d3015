/*
 * Converts a Gson JSON tree into plain Java values: null, Boolean, String, a number, Object[] for
 * arrays and HashMap for objects. Array elements and object members go back through
 * context.deserialize as Object. Nesting is therefore handled by whatever adapter Gson holds for
 * Object, which is this one when it is registered for that type.
 */
package com.dratefen.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class UntypedObjectDeserializer implements JsonDeserializer<Object> {
    @Override
    public final Object deserialize(JsonElement json,
                                    Type typeOfT, JsonDeserializationContext context) {

        if (json.isJsonNull()) return null;
        else if (json.isJsonPrimitive()) return parsePrimitive(json.getAsJsonPrimitive());
        else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            Object[] objectArray = new Object[array.size()];
            for (int i = 0; i < objectArray.length; i++) {
                objectArray[i] = context.deserialize(array.get(i), Object.class);
            }
            return objectArray;
        } else {
            JsonObject o = json.getAsJsonObject();
            // HashMap does not keep the JSON member order.
            Map<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                map.put(entry.getKey(), context.deserialize(entry.getValue(), Object.class));
            }
            return map;

        }
    }

    private static Object parsePrimitive(JsonPrimitive prim) {
        if (prim.isBoolean()) {
            return prim.getAsBoolean();
        } else if (prim.isString()) {
            return prim.getAsString();
        } else {
            // Whole values become Integer when they fit, Long when that fits, and Double otherwise. For example, 5 and 5.0
            // give Integer 5, 3000000000 gives Long, and 2.5 gives Double.
            BigDecimal bigDec = prim.getAsBigDecimal();
            // Find out if it is an int type
            try {
                // Throws when the value has a nonzero fractional part, which sends it to the
                // Double path.
                bigDec.toBigIntegerExact();
                try {
                    return bigDec.intValueExact();
                } catch (ArithmeticException e) {
                }
                // Values beyond long range throw here too and become Double, so
                // 100000000000000000000 gives 1.0E20.
                return bigDec.longValueExact();
            } catch (ArithmeticException e) {
            }
            // Just return it as a double
            return bigDec.doubleValue();
        }
    }
}
