package json.bind;

import java.lang.reflect.Type;

/**
 * Resolves the target Type on demand.
 */
public interface TypeResolver {

    /**
     * 获取目标类型
     * @return 目标类型
     */
    Type resolve();
}
