/*
 * Converts MediaMetaBean to and from JSON for LoganSquare over Jackson's streaming parser and
 * generator. parse creates a bean and passes each field to parseField, whose body is empty, so the
 * values are skipped and the bean keeps its defaults. serialize writes at most an empty object.
 */
package com.jaltator.teacherapp.pojo.AddImage;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MediaMetaBean$$JsonObjectMapper extends JsonMapper<MediaMetaBean> {
    @Override
    public MediaMetaBean parse(JsonParser jsonParser) throws IOException {
        com.jaltator.teacherapp.pojo.AddImage.MediaMetaBean instance = new com.jaltator.teacherapp.pojo.AddImage.MediaMetaBean();
        // A parser that has not started yet is advanced once. After that, anything other than an
        // object, such as null or an array, is skipped and yields null.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Calling skipChildren after each field consumes a nested object or array value whole,
            // so the next nextToken lands on a field name or on the closing brace.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void serialize(MediaMetaBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    @Override
    public void parseField(MediaMetaBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    }
}
