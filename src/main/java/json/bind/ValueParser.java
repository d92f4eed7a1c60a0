package json.bind;

import json.JsonParser;

import java.lang.reflect.Type;

/**
 * 值解析器
 */
public interface ValueParser {

    /**
     * 解析
     * @param parser JSON 解析
     * @param type 目标类型
     * @param fieldName 字段名
     * @param <T> 目标类型
     * @return 解析后的对象
     */
    <T> T parse(
        JsonParser parser,
        Type type,
        Object fieldName);
}
