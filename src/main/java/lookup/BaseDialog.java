package lookup;

import javax.swing.JDialog;

/**
 * Base of the program's dialogs: the lookup dialogs, and the dialog a lookup's View button fills
 * with an entity panel. Closing it disposes it.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
