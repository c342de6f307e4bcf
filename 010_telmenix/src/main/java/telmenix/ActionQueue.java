/*
 * FIFO of ViewerAction objects kept as a singly linked list; isEmpty, enqueue and dequeue
 * synchronize on the queue object.
 */
package telmenix;

 class ActionQueue
{
    private QueueNode head;
    private QueueNode tail;
    
    public ActionQueue() {
        this.head = null;
        this.tail = null;
    }
    
    public final synchronized boolean isEmpty() {
        return this.head == null;
    }
    
    public synchronized void enqueue(final ViewerAction action) {
        final QueueNode queueNode = new QueueNode(this);
        if (this.head == null) {
            this.head = queueNode;
            this.tail = queueNode;
        }
        else {
            this.tail.next = queueNode;
        }
        this.tail = queueNode;
        this.tail.next = null;
        this.tail.action = action;
    }
    
    public synchronized ViewerAction dequeue() {
        // Reads head without a check, so callers must test isEmpty first; a stale tail left behind
        // is harmless because enqueue resets tail whenever head is null.
        final QueueNode head = this.head;
        this.head = head.next;
        return head.action;
    }
}
