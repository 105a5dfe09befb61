/*
 * Hands strings between threads through two lists guarded by the object's monitor. enqueue adds to
 * the priority list or the normal list and wakes waiting callers. dequeue empties the priority
 * list first, then the normal one, each in arrival order.
 */
import java.util.Vector;

public class MessageQueue {
    private Vector PriorityQueue = new Vector();
    private Vector SimpleQueue = new Vector();
    private String Item = "";

    public MessageQueue() {
    }

    public synchronized void enqueue(String str, boolean bool) {
        if (bool) {
            PriorityQueue.addElement(str);
        } else {
            SimpleQueue.addElement(str);
        }

        notifyAll();

    }

    public synchronized String dequeue() {
        try {
            Item = "";
            if (PriorityQueue.isEmpty() == true && SimpleQueue.isEmpty() == true) {
                // With both lists empty, the caller waits up to 600000 ms or until enqueue
                // notifies. If the lists are still empty, or the wait is interrupted, it returns
                // "".
                wait(600000);
            }

            if (PriorityQueue.isEmpty() != true) {
                Item = (String) PriorityQueue.elementAt(0);
                PriorityQueue.removeElementAt(0);
            } else {
                if (SimpleQueue.isEmpty() != true) {
                    Item = (String) SimpleQueue.elementAt(0);
                    SimpleQueue.removeElementAt(0);
                } else {
                    Item = "";
                }

            }

        } catch (InterruptedException e) {
        }

        return Item;
    }

}
