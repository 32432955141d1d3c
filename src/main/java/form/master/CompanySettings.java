/*
 * Shows and edits the one Settings row whose primarykey is 1, in a form built on BaseMaster.
 * initComponents opens an EntityManager, runs the query into an observable list and binds each
 * input to a path under the settings property of an EntityContainer. The constructor then calls
 * loadSettings, which puts list element 0 into the container, and passes the entity manager and
 * all eight inputs to the base class. Edit and Save only switch the form state through
 * setFormState, and Save also commits the open transaction. Double-clicking the logo reads a
 * file's bytes into the entity's logo, and the logo label is repainted only when loadSettings runs
 * again.
 */
package form.master;

import control.ImageLabel;

import converter.DoubleConverter;

import entity.Settings;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;

import panel.EntityContainer;

/**
 * Class <code>CompanySettings</code> Je graficna komponenta, ktora sluzi na
 * podania entity Settings.
 *
 */
public class CompanySettings extends BaseMaster
{

    private JTextField companyAddressField;
    private JTextField companyNameField;
    private JButton editButton;
    private JTextField emailField;
    /**
     * Source bean of every binding in this form. Each EL path starts with settings, so the fields
     * always follow whatever entity loadSettings last placed here.
     */
    private EntityContainer entityContainer;
    /**
     * Created once per form instance and handed to the base form in the constructor. Save uses
     * this manager's transaction, so it must stay open while the form is alive.
     */
    private EntityManager entityManager;
    private JFileChooser fileChooser;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    /**
     * Results of the primarykey = 1 query, at design time an empty list. Both loadSettings and
     * Save use index 0 only, so an empty result makes list.get(0) throw IndexOutOfBoundsException.
     */
    private List<Settings> list;
    private ImageLabel logoField;
    private Query query;
    private JFormattedTextField rateField;
    private JButton saveButton;
    private JFormattedTextField strapRateField1;
    private JFormattedTextField strapRateField2;
    private JTextField telephoneField;
    /**
     * Holds every binding created in initComponents, and none of them acts until
     * bindingGroup.bind() near the end of that method.
     */
    private BindingGroup bindingGroup;

    /**
     * Konstruktor triedy <code>CompanySettings</code> zavola sa metoda initComponents(),
     * ktora vytvori GUI komponentu, nastavi
     * vlozi namapovane objekty do entity containeru a nastavy Base Forme.
     */
    public CompanySettings()
    {
        // Must run first: it creates the entity manager, list, container and logo label that
        // loadSettings and the registrations below use.
        initComponents();
        // Fails with IndexOutOfBoundsException when the settings table has no row with primarykey
        // 1, so the form cannot be built without that row.
        loadSettings();
        setBaseEntityManager(entityManager);

        // Each of the eight input components, all created disabled, is registered with the base
        // class, which receives them together with the entity manager set just above.
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(companyAddressField);
        addBaseEditableAlways(telephoneField);
        addBaseEditableAlways(rateField);
        addBaseEditableAlways(strapRateField1);
        addBaseEditableAlways(strapRateField2);
        addBaseEditableAlways(emailField);
        addBaseEditableAlways(logoField);

    }

    /**
     * Metoda <code>initComponents()</code> vytvori GUI komponentu.
     * Nastavi vlastnosti komponent, veľkosti, pozíciu a inicializuje komponenty pre entity Settings.
     */
    private void initComponents()
    {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true inside a GUI builder, where no database is opened. At run
        // time every new form creates its own EntityManagerFactory for the "PU" unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        query = Beans.isDesignTime() ? null : entityManager.createQuery( "SELECT s FROM Settings s WHERE s.primarykey = 1");
        // The query results are wrapped in an observable list so that list changes, such as the
        // set made by Save, can be observed by listeners.
        list = Beans.isDesignTime() ? Collections.emptyList() : (List<Settings>)(ObservableCollections.observableList( query.getResultList() ));
        entityContainer = new EntityContainer();
        fileChooser = new JFileChooser();
        saveButton = new JButton();
        companyNameField = new JTextField();
        jLabel11 = new JLabel();
        companyAddressField = new JTextField();
        jLabel12 = new JLabel();
        editButton = new JButton();
        telephoneField = new JTextField();
        jLabel14 = new JLabel();
        emailField = new JTextField();
        jLabel15 = new JLabel();
        logoField = new ImageLabel();
        rateField = new JFormattedTextField();
        jLabel16 = new JLabel();
        strapRateField1 = new JFormattedTextField();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        strapRateField2 = new JFormattedTextField();
        jLabel19 = new JLabel();


        // Font style 0 is Font.PLAIN, the same style used for the Edit button.
        saveButton.setFont(new Font("Calibri", 0, 13));
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        // Every input is created disabled. Only the base form, which received these components,
        // can make them editable again.
        companyNameField.setEnabled(false);

        // READ_WRITE carries typing back into settings.companyName and source values into the
        // field. A null name, or a path that cannot be read because there is no settings, shows as
        // an empty string.
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${settings.companyName}"), companyNameField, BeanProperty.create("text"), "companyNameFieldText");
                binding.setSourceNullValue("");
                binding.setSourceUnreadableValue("");
                bindingGroup.addBinding(binding);

                jLabel11.setText("Company Name:");

                companyAddressField.setEnabled(false);

                // Bound the same way as the name field, with null and unreadable values shown as
                // "".
                binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${settings.companyAddress}"), companyAddressField, BeanProperty.create("text"), "companyAddressFieldText");
                        binding.setSourceNullValue("");
                        binding.setSourceUnreadableValue("");
                        bindingGroup.addBinding(binding);

                        jLabel12.setText("Company Address:");

                        editButton.setFont(new Font("Calibri", 0, 13));
                        editButton.setMnemonic('E');
                        editButton.setText("Edit");
                        editButton.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                editButtonActionPerformed(evt);
                            }
                        });

                        telephoneField.setEnabled(false);

                        // Telephone is kept as plain text, with the same null and unreadable
                        // handling as the other text fields.
                        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${settings.telephone}"), telephoneField, BeanProperty.create("text"), "telephoneFieldText");
                                binding.setSourceNullValue("");
                                binding.setSourceUnreadableValue("");
                                bindingGroup.addBinding(binding);

                                jLabel14.setText("Telephone:");

                                emailField.setEnabled(false);

                                binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${settings.email}"), emailField, BeanProperty.create("text"), "emailFieldText");
                                        binding.setSourceNullValue("");
                                        binding.setSourceUnreadableValue("");
                                        bindingGroup.addBinding(binding);

                                        jLabel15.setText("E-mail Address:");

                                        // Preferred size 350 by 320 is set here, but the
                                        // horizontal layout below fixes the logo column at 180
                                        // pixels wide.
                                        logoField.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Company Logo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 0, 12)));
                                        logoField.setEnabled(false);
                                        logoField.setMaximumSize(new Dimension(350, 320));
                                        logoField.setPreferredSize(new Dimension(350, 320));
                                        // Forwards clicks to logoFieldMouseClicked, which reacts
                                        // only to double clicks.
                                        logoField.addMouseListener(new MouseAdapter() {
                                            @Override
                                            public void mouseClicked(MouseEvent evt) {
                                                logoFieldMouseClicked(evt);
                                            }
                                        });

                                        // The pattern "#,##0.00" groups thousands and always shows
                                        // two decimals, so 1234.5 is displayed as "1,234.50".
                                        rateField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
                                        rateField.setEnabled(false);

                                        // Bound to the field's value rather than its text, so the
                                        // formatter's parsed number is what passes through
                                        // DoubleConverter. Unlike the text bindings, no null or
                                        // unreadable value is set.
                                        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${settings.rate}"), rateField, BeanProperty.create("value"));
                                                binding.setConverter(new DoubleConverter());
                                                bindingGroup.addBinding(binding);

                                                jLabel16.setText("Exchange Rate:");

                                                // Uses the same two-decimal pattern as the exchange
                                                // rate field and binds the same way, to
                                                // settings.strapRate1.
                                                strapRateField1.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
                                                strapRateField1.setEnabled(false);

                                                binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${settings.strapRate1}"), strapRateField1, BeanProperty.create("value"));
                                                        binding.setConverter(new DoubleConverter());
                                                        bindingGroup.addBinding(binding);

                                                        // Alignment 0 is SwingConstants.CENTER, centring
                                                        // "Strap Rate" over the 360-pixel-wide area given to
                                                        // it in the layout.
                                                        jLabel17.setHorizontalAlignment(0);
                                                        jLabel17.setText("Strap Rate");

                                                        // This label sits just before strapRateField1 on the
                                                        // strap rate row.
                                                        jLabel18.setText("240 pairs:");

                                                        strapRateField2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
                                                        strapRateField2.setEnabled(false);

                                                        // Bound in the same way to settings.strapRate2,
                                                        // which is shown after the "260 Pairs:" label.
                                                        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${settings.strapRate2}"), strapRateField2, BeanProperty.create("value"));
                                                                binding.setConverter(new DoubleConverter());
                                                                bindingGroup.addBinding(binding);

                                                                jLabel19.setText("260 Pairs:");

                                                                // Horizontally the form has a column of labels, a
                                                                // column of fields and a fixed 180-pixel logo
                                                                // column, with Edit and Save, 60 pixels each, on
                                                                // their own row. The strap row puts two 100-pixel
                                                                // fields around the "260 Pairs:" label.
                                                                GroupLayout layout = new GroupLayout(getContentPane());
                                                                getContentPane().setLayout(layout);
                                                                layout.setHorizontalGroup(
                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addContainerGap()
                                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addGroup(layout.createSequentialGroup()
                                                                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel12)
                        .addComponent(jLabel14, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel16, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel18, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(emailField)
                .addComponent(companyAddressField)
                .addComponent(companyNameField)
                .addComponent(telephoneField)
                .addComponent(rateField)
                .addGroup(layout.createSequentialGroup()
                .addComponent(strapRateField1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel19)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(strapRateField2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(logoField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)))));
                // Vertically the five label and field rows sit beside the logo in a non-resizable
                // group. The logo's maximum is Short.MAX_VALUE, so it can stretch to the height of
                // those rows. The strap heading, the strap row and the buttons follow below.
                layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel11))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(companyAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(telephoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(rateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel16)))
                .addComponent(logoField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel17)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(strapRateField1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel18)
                .addComponent(strapRateField2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel19))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton))
                .addContainerGap())
                );

                // Bound before the constructor calls loadSettings, so the bindings are already
                // active when the container gets its entity.
                bindingGroup.bind();

                // Sizes the window to the preferred sizes the group layout works out.
                pack();
    }

    /**
     * Metóda <code>saveButtonActionPerformed(java.awt.event.ActionEvent evt)</code>
     *  , ktorá ukladá zmenu entity Settings do databazi
     * @param evt ActionEvent
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Edits reach the entity through the READ_WRITE bindings while the form is being changed.
        // Here a transaction is opened so that commit writes those changes of the managed entity
        // to the database.
        entityManager.getTransaction().begin();
        Settings settings = entityContainer.getSettings();
        // Puts the container's entity back into slot 0. Normally this is the same instance that
        // loadSettings took from the list, so the list itself is not changed in content.
        list.set(0, settings);

        try
        {
            // If commit throws, the exception leaves this method after the finally block, so the
            // reload and the switch to NORMAL below are skipped.
            entityManager.getTransaction().commit();
        } finally
        {
            // Rolls back only a transaction that is still active after commit returns or fails, so
            // the entity manager never keeps an open transaction.
            if (entityManager.getTransaction().isActive())
            {
                entityManager.getTransaction().rollback();
            }
        }
        // Reloads slot 0 and sets the logo label's icon again. This is where a logo picked with a
        // double click first becomes visible.
        loadSettings();
        // Save always returns the form to NORMAL, whether or not any field changed.
        setFormState(BaseForm.FormState.NORMAL);

    }

    /**
     * Metóda <code>editButtonActionPerformed(java.awt.event.ActionEvent evt)</code>
     *  , ktorá prepne formular do stavu upravy
     * @param evt ActionEvent
     */
    private void editButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Only the form state changes here. Nothing is read or written until Save.
        setFormState(BaseForm.FormState.EDIT);
    }


    /**
     * Dvojklik na logo otvori vyber suboru a nacita z neho nove logo.
     */
    private void logoFieldMouseClicked(MouseEvent evt)
    {
        // Single clicks are ignored. Because logoField is created disabled, the chooser opens only
        // after something has enabled it.
        if (evt.getClickCount() == 2 && logoField.isEnabled())
        {
            // "Load Logo" is the chooser's title and approve button text. Cancel, or closing the
            // dialog, leaves the logo unchanged.
            int result = fileChooser.showDialog(this, "Load Logo");

            if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
            {
                try
                {
                    // The whole file is read into memory and set as the entity's logo bytes. The
                    // label keeps showing the old image until loadSettings runs.
                    entityContainer.getSettings().setLogo( Files.readAllBytes(fileChooser.getSelectedFile().toPath()));
                } catch (IOException ex)
                {
                    // When the read fails, the exception message is shown and the entity's logo is
                    // left as it was.
                    JOptionPane.showMessageDialog(this, ex.getMessage(), "Load Logo", JOptionPane.ERROR_MESSAGE);
                }
            }
        }

    }

    /**
     * Metóda <code>loadSettings()</code> načíta
     * entitu Setting
     */
    private void loadSettings()
    {
        // Always uses element 0, the one row the query can return. The bound fields take their
        // values from this entity.
        entityContainer.setSettings(list.get(0));
        // The icon is taken from the entity's getImageIcon, and this method is the only place in
        // the class that sets it.
        logoField.setIcon(entityContainer.getSettings().getImageIcon());
    }

}
