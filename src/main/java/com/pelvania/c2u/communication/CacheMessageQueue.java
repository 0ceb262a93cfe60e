/*
 * Keeps received push messages in one process-wide queue of up to ten, skipping any whose msgUUID
 * is already queued. add wakes waiting threads. getMessageBody hands an app its bodies,
 * acknowledges each through ThirdAppAck and removes them. Every method except getQueue locks the
 * single instance.
 */
package com.pelvania.c2u.communication;

import com.pelvania.c2u.communication.bean.ReceiveMessages;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class CacheMessageQueue {

    private static final String TAG = "CacheMessageQueue";

    private static CacheMessageQueue instance = null;

    private BlockingQueue<ReceiveMessages> queue = null;

    private CacheMessageQueue() {
        // Bounded queue; when full the oldest message is dropped
        queue = new ArrayBlockingQueue<ReceiveMessages>(10);
    }

    /**
     * Lazily creates the shared instance.
     */
    public static synchronized CacheMessageQueue getInstance() {

        if (instance == null) {
            instance = new CacheMessageQueue();
        }

        return instance;

    }

    public synchronized void add(ReceiveMessages message) {
        // A duplicate msgUUID returns early, leaving the queue unchanged and waking no threads.
        if(!queue.isEmpty()) {
            for (ReceiveMessages msg : queue) {
                if(msg.msgUUID.equals(message.msgUUID)) {
                    return;
                }
            }
        }

        // Making room first keeps offer from returning false: with ten queued, the head goes and
        // the new message becomes the tenth.
        if (queue.remainingCapacity() == 0){
            queue.poll();
        }

        queue.offer(message);
        notifyAll();
    }

    public synchronized ReceiveMessages getAMsg() {
        return queue.poll();
    }

    public synchronized ArrayList<byte[]> getMessageBody(String appId) {
        // Returns null, never an empty list, when the queue is empty or nothing matches appId;
        // removals during the loop rely on the queue's weakly consistent iterator.
        ArrayList<byte[]> list = null;
        if(!queue.isEmpty()) {
            list = new ArrayList<byte[]>();
            for (ReceiveMessages msg : queue) {
                if(msg.appId.equals(appId)) {
                    list.add(msg.messageBody);
                    ThirdAppAck.appAck(msg.msgUUID);
                    removeAMsg(msg);
                }
            }
            if(list.size() > 0)
                return list;
        }
        return null;
    }


    public BlockingQueue<ReceiveMessages> getQueue() {
        return queue;
    }


    public synchronized int getQueueSize() {
        return queue.size();
    }

    public synchronized void removeAMsg(ReceiveMessages message) {
        queue.remove(message);
        notifyAll();
    }

    public synchronized void removeMsgUUID(String msgUUID) {
        if(!queue.isEmpty()) {
            for (ReceiveMessages msg : queue) {
                if(msg.msgUUID.equals(msgUUID))
                    removeAMsg(msg);
            }
        }
    }

}
