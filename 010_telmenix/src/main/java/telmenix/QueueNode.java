/*
 * Singly linked list node pairing one queued action with its successor.
 */
package telmenix;

class QueueNode
{
    public QueueNode next;
    public ViewerAction action;

    QueueNode(final ActionQueue queue) {}
}
