/*
 * Acts as a Predicate whose mode is picked by kind. Mode 0 matches queued events that have the
 * target's eventId. Any other kind records classes in a shared Set.
 */
package com.zalvivex.tankeapp.utils;

import java.util.Set;
import java.util.function.Predicate;

/**
 * 事件去重过滤器。
 *
 * <p>kind 为 0 时：按 {@code PendingEvent.eventId} 与目标事件精确匹配，
 * 用于从队列中移除已有结果的事件。
 *
 * <p>其他 kind：把对象的类加入目标集合，返回该类是否首次出现。
 */
public final class DedupPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public DedupPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object other) {
        switch (this.kind) {
            case 0: {
                // Lets applyResult's removeIf drop every queued entry with the reported event's
                // id, since the list it filters holds freshly parsed objects.
                return ((RetryQueue.PendingEvent) this.target).eventId.equals(((RetryQueue.PendingEvent) other).eventId);
            }
            default: {
                return ((Set) this.target).add(other.getClass());
            }
        }
    }
}
