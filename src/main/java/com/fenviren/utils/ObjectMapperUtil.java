/*
 * Holds one shared Jackson ObjectMapper, built at class load to ignore unknown properties and skip
 * creator inference, with a plain mapper as the fallback if that setup throws. extractTs does not
 * use the mapper: it streams the string through a separate JsonFactory.
 */
package com.fenviren.utils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import logging.Logger2;
import logging.LoggerFactory;

public class ObjectMapperUtil {
    private static final Logger2 log = LoggerFactory.getLogger(ObjectMapperUtil.class);
    /**
     * Static fields initialize in order, and createConfiguredMapper logs, so log must stay
     * declared above this line or the setup would hit a null logger.
     */
    private static final ObjectMapper objectMapper = createConfiguredMapper();
    private static final JsonFactory jsonFactory = new JsonFactory();
    
    private ObjectMapperUtil() {
    }
    
    private static ObjectMapper createConfiguredMapper() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            
            // Android兼容性配置
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            
            try {
                // This call has its own try so that a failure here skips only this setting rather
                // than the whole configuration.
                mapper.disable(MapperFeature.INFER_CREATOR_FROM_CONSTRUCTOR_PROPERTIES);
            } catch (Exception e) {
                // 如果禁用失败，记录警告但继续
                log.debugArg(e.getMessage(), "Could not disable INFER_CREATOR_FROM_CONSTRUCTOR_PROPERTIES: {}");
            }
            
            log.info("ObjectMapper configured successfully for Android compatibility");
            return mapper;
        } catch (Throwable t) {
            // 如果配置失败，至少返回一个基本的ObjectMapper
            log.errorArgs("Failed to configure ObjectMapper, using default ({}): {}", t.getClass().getName(), t.getMessage());
            return new ObjectMapper();
        }
    }

    public static long extractTs(String json)  {
        try {
            if (json == null || json.isEmpty()) {
                return -1;
            }
            try (JsonParser parser = jsonFactory.createParser(json)) {
                // Every token is visited, including those inside nested objects and arrays, so the
                // first "_ts" name in document order wins: for {"a":{"_ts":5},"_ts":9} the result
                // is 5. The loop ends once the parser closes itself at end of input. A non-numeric
                // value or malformed JSON throws and yields -1.
                while (!parser.isClosed()) {
                    JsonToken jsonToken = parser.nextToken();
                    if(JsonToken.FIELD_NAME.equals(jsonToken) && "_ts".equals(parser.getCurrentName())){
                        parser.nextToken();
                        long value = parser.getLongValue();
                        return value;
                    }
                }
            }
        } catch (Throwable t) {
            return -1L;
        }

        return -1L;
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
