package dw.system;

import org.apache.log4j.NDC;

/**
 * The scripts' nested diagnostic context. Each call goes to log4j's NDC of the current thread, so
 * pushed text shows in log lines whose layout has %x until it is popped.
 */
public class LogNDC {

    public void push(String message) {
        NDC.push(message);
    }

    public String pop() {
        return NDC.pop();
    }

    public String peek() {
        return NDC.peek();
    }

    public void remove() {
        NDC.remove();
    }
}
