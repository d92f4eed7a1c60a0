package com.zalvivex.tankeapp.utils;

/**
 * 上报操作限流与互斥控制。
 *
 * <p>核心功能：
 * <ul>
 *   <li><strong>互斥执行</strong>：同一时刻仅允许一个操作进行</li>
 *   <li><strong>时间间隔限制</strong>：两次操作开始之间至少间隔 {@link RetryQueue#MIN_RETRY_INTERVAL_MS}（2 秒）</li>
 * </ul>
 *
 * <p>典型使用流程：
 * <pre>{@code
 * ThrottleGate gate = new ThrottleGate();
 * // 尝试获取操作权
 * if (gate.tryAcquire(System.currentTimeMillis())) {
 *     try {
 *         // 执行临界操作
 *     } finally {
 *         // 操作完成后释放
 *         gate.release();
 *     }
 * } else {
 *     // 操作被限流
 * }
 * }</pre>
 */
public final class ThrottleGate {
    public boolean running;
    public long lastStartMs;
    public boolean started;

    /**
     * 尝试获取操作权。
     *
     * <p>执行条件：
     * <ol>
     *   <li>当前没有操作在进行中（running == false）</li>
     *   <li>尚未开始过操作，或距离上一次开始至少过去 MIN_RETRY_INTERVAL_MS</li>
     * </ol>
     *
     * <p>成功时，将 running 标记为 true，更新 lastStartMs，并标记 started = true。
     *
     * @param currentTimeMs 当前系统时间戳毫秒
     * @return true 表示获取成功，可以执行操作；false 表示被限流
     */
    public synchronized boolean tryAcquire(long currentTimeMs) {
        // started marks a first call, which passes for any time value. The gap counts from the
        // last start, not from release: start 10000, then 11999 is refused and 12000 allowed.
        if (running || (started && currentTimeMs - lastStartMs < RetryQueue.MIN_RETRY_INTERVAL_MS)) {
            return false;
        }
        running = true;
        started = true;
        lastStartMs = currentTimeMs;
        return true;
    }

    /**
     * 释放操作权。
     *
     * <p>在操作完成（无论成功或失败）后调用，允许下一个操作获取权限。
     */
    public synchronized void release() {
        // lastStartMs is kept, so the 2 s gap still applies after release.
        running = false;
    }
}
