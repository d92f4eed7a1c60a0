package com.zalvivex.tankeapp.utils;

import java.util.function.Predicate;

/**
 * 事件过期过滤器。
 *
 * <p>满足以下任一条件的事件会被过滤：
 * <ul>
 *   <li>事件对象为空或 eventId 为空</li>
 *   <li>keywords 为空白字符串</li>
 *   <li>创建时间超过 {@link RetryQueue#MAX_EVENT_AGE_MS} 毫秒</li>
 *   <li>尝试次数达到 {@link RetryQueue#MAX_ATTEMPTS}</li>
 * </ul>
 *
 * <p>使用构造时传入的 nowTimeMs 计算事件年龄。
 */
public final class ExpiredEventFilter implements Predicate<RetryQueue.PendingEvent> {
    /** 当前时间戳毫秒，用于计算事件年龄 */
    public final long nowTimeMs;

    public ExpiredEventFilter(long nowTimeMs) {
        this.nowTimeMs = nowTimeMs;
    }

    /**
     * 判断事件是否已过期或无效。
     *
     * @param event 待检查的事件
     * @return true 表示应该过滤（丢弃），false 表示可以保留
     */
    @Override
    public boolean test(RetryQueue.PendingEvent event) {
        // Age and attempts use >=. An event exactly 3 days old is dropped, and so is one with 8
        // attempts. A future occurredAtMs gives a negative age and is kept.
        return event == null
                || event.eventId == null
                // 如果关键词无效，直接过滤
                || RetryQueue.isBlankString(event.keywords)
                // 如果超过最大存活时间，过滤
                || (nowTimeMs - event.occurredAtMs) >= RetryQueue.MAX_EVENT_AGE_MS
                // 如果超过最大重试次数，过滤
                || event.attempts >= RetryQueue.MAX_ATTEMPTS;
    }
}
