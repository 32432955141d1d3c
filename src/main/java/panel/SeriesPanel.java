/*
 * Builds the Swing edit form for one Series: text fields for code, description, last number and
 * digits, and a status combo box. Each field is bound to a property of the series held in
 * entityContainer. The constructor builds and binds everything before passing the fields to the
 * BasePanel registration calls. setEntity swaps the series in the container and getEntity reads it
 * back, so the container is the only state the form shares with its caller. All five fields start
 * disabled, and nothing in this class enables them.
 */
package panel;

import entity.Series;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edit form for one Series. Every field is bound READ_WRITE through entityContainer, so edits go
 * straight into the Series that getEntity returns. BaseForm.generateSeries gives the code plus
 * lastNo + 1 padded to digits.
 */
public class SeriesPanel extends BasePanel {

    /**
     * initComponents must come first: until it runs every field is null, and the registration
     * calls below would be given null.
     */
    public SeriesPanel() {
        initComponents();
        // Only the series code goes through addBaseEditableOnAdd; the other four fields go through
        // addBaseEditableAlways. A field added later and passed to neither call is never handed to
        // BasePanel.
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(seriesDescField);
        addBaseEditableAlways(lastNoField);
        addBaseEditableAlways(digitsField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // The bindings write edits straight into this object, so the series returned here already
        // reflects what the user typed.
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Series argument throws ClassCastException before the container is touched. null
        // passes the cast and is stored as is.
        entityContainer.setSeries((Series) entity);
    }

    private JTextField digitsField;
    /**
     * Shared source of all five bindings: every EL path begins at its series property, so the form
     * follows whichever series setEntity puts here.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField lastNoField;
    private JTextField seriesCodeField;
    private JTextField seriesDescField;
    private JComboBox statusField;
    /**
     * Holds every binding so that one bind() call, the last step of initComponents, activates them
     * all together.
     */
    private BindingGroup bindingGroup;

    /**
     * Called once from the constructor. It creates the components, adds one binding per field,
     * lays the fields out and only then binds the group.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Has to exist before the first createAutoBinding call, which uses it as the source.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        seriesCodeField = new JTextField();
        jLabel2 = new JLabel();
        seriesDescField = new JTextField();
        jLabel3 = new JLabel();
        lastNoField = new JTextField();
        jLabel4 = new JLabel();
        digitsField = new JTextField();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Series Code:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // READ_WRITE carries seriesCode into the text and typed text back into seriesCode. The
        // final argument names the binding inside bindingGroup.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
        // A null or unreadable seriesCode is shown as an empty field; the next line covers the
        // unreadable case.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        seriesDescField.setEnabled(false);
        seriesDescField.setName("seriesDescField"); // NOI18N

        // Same pattern as the code field, bound to seriesDesc.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesDesc}"), seriesDescField, BeanProperty.create("text"), "seriesDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Last No:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        lastNoField.setEnabled(false);
        lastNoField.setName("lastNoField"); // NOI18N

        // Beans Binding converts text and number; text that is no number is not written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastNo}"), lastNoField, BeanProperty.create("text"), "lastNoFieldText");
        // lastNo is a number but the target is text, so a null lastNo shows as empty text rather
        // than a number.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Digits:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        digitsField.setEnabled(false);
        digitsField.setName("digitsField"); // NOI18N

        // Beans Binding converts text and number; text that is no number is not written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.digits}"), digitsField, BeanProperty.create("text"), "digitsFieldText");
        // Same null and unreadable handling as lastNo: either case leaves the digits field empty.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status:"); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // The combo box's list and the binding's converter both come from the inherited
        // statusConverter. Changing one without the other can leave a converted status that
        // matches no item in the list.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // null, not "", because the target is selectedItem: a null or unreadable status leaves
        // nothing selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts between the stored status and the combo item, both when the form is filled and
        // when a choice is written back.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form a right-aligned column, fields a second column. The series code field
        // prefers 352 pixels, giving the field column at least that width; the other fields, with
        // a maximum of Short.MAX_VALUE, stretch to match.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addComponent(seriesDescField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lastNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(digitsField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Five rows top to bottom in the same order as the labels. Each field is fixed at its
        // preferred height and baseline-aligned with its label. The closing gap can grow without
        // limit, so spare height goes below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(digitsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This must stay last: bindings added after bind() would not be bound.
        bindingGroup.bind();
    }
}
