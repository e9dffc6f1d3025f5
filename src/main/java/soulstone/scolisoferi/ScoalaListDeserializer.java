/*
 * Gson deserializer that reads a JSON object whose values are schools, drops the keys and wraps
 * the values in a Scoli.
 */
package soulstone.scolisoferi;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoalaListDeserializer implements JsonDeserializer<Scoli> {

    @Override
    public Scoli deserialize(
            JsonElement element,
            Type type,
            JsonDeserializationContext context) throws JsonParseException {

        // Throws if the element is an array or a primitive, so the reply must be a JSON object.
        JsonObject jsonObject = element.getAsJsonObject();
        List<Scoala> scoli = new ArrayList<>();

        // The list follows the object's entry order. For example, {"12":{...},"7":{...}} gives two
        // Scoala in that order, and the keys "12" and "7" are not kept.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Each value is handed back to the context, so Gson's normal rules for Scoala apply to
            // it.
            Scoala scoala = context.deserialize(entry.getValue(), Scoala.class);
            scoli.add(scoala);
        }
        return new Scoli(scoli);
    }
}
