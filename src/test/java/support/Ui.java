package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helper: answers the program's option panes as a user would. Every JOptionPane dialog that
 * opens is closed with "Yes"/"OK" (or with the text set by {@link #input}) and its message is kept.
 */
public final class Ui {
    public static final List<String> messages = new CopyOnWriteArrayList<>();
    private static String input;
    private static final java.util.Queue<String[]> fills = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private static Timer timer;
    // Dialogs seen showing at the last tick: a dialog is answered only once it has been up a tick,
    // so that its modal loop has started before it closes.
    private static final java.util.Set<Window> seen = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    private Ui() {
    }

    public static synchronized void autoClose() {
        messages.clear();
        fills.clear();
        input = null;
        if (timer == null) {
            timer = new Timer(100, e -> closeOptionPanes());
            timer.start();
        }
    }

    /** Texts typed, in order, into the text fields of the next pane that has some (a login, say). */
    public static void fill(String... texts) {
        fills.add(texts);
    }

    /** The text that the next input dialogs are answered with. */
    public static void input(String text) {
        input = text;
    }

    public static String last() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Runs code on the event thread and waits for it, as a click does. */
    public static void onEdt(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
    }

    private static void closeOptionPanes() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && !seen.add(w)) {
                seen.remove(w);
                JOptionPane pane = find(((JDialog) w).getContentPane());
                if (pane != null) {
                    if (!(pane.getMessage() instanceof Object[])) {
                        messages.add(String.valueOf(pane.getMessage()));
                    }
                    if (pane.getMessage() instanceof Object[] && !fills.isEmpty()) {
                        String[] texts = fills.poll();
                        int i = 0;
                        for (Object part : (Object[]) pane.getMessage()) {
                            if (part instanceof javax.swing.JTextField && i < texts.length) {
                                ((javax.swing.JTextField) part).setText(texts[i++]);
                            }
                        }
                    }
                    if (pane.getWantsInput() && input != null) {
                        pane.setInputValue(input);
                    }
                    Object[] options = pane.getOptions();
                    pane.setValue(options != null && options.length > 0 ? options[0] : JOptionPane.YES_OPTION);
                    w.dispose();
                }
            }
        }
    }

    private static JOptionPane find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof Container) {
                JOptionPane p = find((Container) child);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
