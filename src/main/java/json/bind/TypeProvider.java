package json.bind;

import java.lang.reflect.Type;

/**
 * Supplies the Type that a binding targets.
 */
public interface TypeProvider {

    /**
     * 获取目标类型
     * @return 目标类型
     */
    Type getType();
}
