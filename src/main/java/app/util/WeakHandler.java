/*
 * Wraps an Android Handler that reaches its callback only through a weak reference, so messages
 * that arrive after the callback is collected are dropped. It also defines a doubly linked list of
 * nodes, headed by a sentinel with a null runnable, where every node shares the one ReentrantLock.
 * Each node holds its runnable strongly and carries a NodeRemovalTask that unlinks the node and
 * then runs that runnable.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 弱引用消息处理器
 */
public final class WeakHandler {
    public final WeakCallbackHandler handler;
    public final ReentrantLock lock = new ReentrantLock();
    public final HandlerNode head = new HandlerNode(lock, null);

    public WeakHandler(Handler.Callback callback) {
        // The handler uses Handler's no-argument constructor, so it binds to the looper of the
        // thread that creates this object.
        handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    // 通过弱引用把消息转交给回调
    public static final class WeakCallbackHandler extends Handler {

        public final WeakReference<Handler.Callback> callbackRef;

        public WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public final void handleMessage(Message msg) {
            WeakReference<Handler.Callback> ref = callbackRef;

            if (ref == null)
                return;

            Handler.Callback callback = ref.get();

            // The callback is held only weakly, so unless the owner keeps a strong reference,
            // messages are ignored without notice.
            if (callback == null)
                return;

            callback.handleMessage(msg);
        }
    }

    public static final class HandlerNode {
        public final Runnable runnable; // 注意，这里没有使用弱引用
        public final Lock nodeLock;
        public HandlerNode prev;
        public HandlerNode next;
        /**
         * The task holds only weak references, so it is the node's strong runnable field that
         * keeps the runnable alive while the node is reachable.
         */
        public final NodeRemovalTask ref;

        public HandlerNode(ReentrantLock nodeLock, Runnable runnable) {
            this.runnable = runnable;
            this.nodeLock = nodeLock;
            // 通过弱引用持有Runnable和节点自身
            ref = new NodeRemovalTask(new WeakReference<Runnable>(runnable), new WeakReference<HandlerNode>(this));
        }
    }

    // 执行时先把节点从链表中移除，再运行原Runnable
    public static final class NodeRemovalTask implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<HandlerNode> nodeRef;

        public NodeRemovalTask(WeakReference<Runnable> runnableRef, WeakReference<HandlerNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public final void run() {
            Runnable r = runnableRef.get();
            HandlerNode node = nodeRef.get();

            if (node != null) {
                Lock nodeLock = node.nodeLock;
                // The shared lock keeps this unlink from interleaving with other link changes.
                // Clearing prev and next makes a second run skip the unlinking.
                nodeLock.lock();
                try {
                    HandlerNode prev = node.prev;
                    if (prev != null)
                        prev.next = node.next;

                    HandlerNode next = node.next;
                    if (next != null)
                        next.prev = prev;

                    node.prev = null;
                    node.next = null;
                }
                finally {
                    nodeLock.unlock();
                }
            }

            // The runnable runs outside the lock, and it still runs if the node has already been
            // collected.
            if (r != null)
                r.run();
        }
    }
}
