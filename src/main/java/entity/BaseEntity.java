/*
 * Base class for the entities. It gives them a shared PropertyChangeSupport, audit stamping from
 * the LoginInfo user, validation message builders and rounding helpers. Subclasses supply the key,
 * the four audit properties and a getSaveError check that returns "OK" on success.
 * getSaveError(List) runs that check over detail rows. Subclass setters fire events through
 * changeSupport, which drives the listener from addUpdateListener.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public abstract Object getPrimarykey();

    //Entity returns error message if validation failed
    public abstract String getSaveError();

    public abstract String getCreatedID();
    public abstract void setCreatedID(String createdID);
    public abstract Date getCreatedDate();
    public abstract void setCreatedDate(Date createdDate);
    public abstract String getUpdatedID();
    public abstract void setUpdatedID(String updatedID);
    public abstract Date getUpdatedDate();
    public abstract void setUpdatedDate(Date updatedDate);

    /**
     * The stamps go through the subclass setters, so they fire property changes like any other
     * edit.
     */
    public final void create(){
        // Only set the created id and date when a user is logged in
        if(LoginInfo.getUser() != null){
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }
    
   // if entity has been updated
    public void update(){
        // Unlike addUpdateListener, this stamps once on demand and does nothing when no user is
        // logged in.
        if(LoginInfo.getUser() != null){
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }

    /**
     * Adds a PropertyChangeListener so that any change of a property other
     * than UpdatedID and UpdatedDate sets the UpdatedID to the logged in user
     * code, and every change sets the UpdatedDate to the current time.
     */
    public void addUpdateListener(){
        // Each handled change reads LoginInfo.getUser() without a null check, so any edit made
        // after this listener is added needs a logged-in user.
        this.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                if(!pce.getPropertyName().equals("updatedDate") &&
                        !pce.getPropertyName().equals("updatedID")) {
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                }
                setUpdatedDate(new Date());
            }
        });
    }

    /**
     * "OK" is the success marker that getSaveError(List) compares against, so a subclass must
     * return msgNoError() on success.
     */
    public String msgNoError(){
        return "OK";
    }

    public String msgValueRequired(String field){
        return "Value required for " + field;
    }

    public String msgValueCannotBeZero(String field){
        return "Value for " + field + " cannot be zero";
    }

    public String msgValueCannotBeNegative(String field){
        return "Value for " + field + " cannot be negative";
    }

    public String msgValueCannotBeLater (String firstDate, String secondDate){
        return firstDate + " cannot be later than " + secondDate;
    }

    public String msgValueCannotBeMoreThan(String firstValue, String secondValue){
        return firstValue + " cannot be more than " + secondValue;
    }

    public String msgStringMustBeAtLeast(String field, String numOfCharacters){
        return field + " must be at least " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeExactly(String field, String numOfCharacters){
        return field + " must be exactly " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeLessThan(String field, String numOfCharacters){
        return field + " must be less than " + numOfCharacters + " characters long";
    }

    /**
     * This is for entity that has detail.
     * Check if the list is empty and message number of row that has error
     */
    public String getSaveError(List list){
        // An empty list fails at once. Otherwise the first failing row wins and rows are numbered
        // from 1, so a failure at list index 2 reads "Detail row # 3: ...".
        if (list.isEmpty()) {
            return "Record must have at least one detail.";
        }
        
        String noError = msgNoError();
        for (int i=0; i<list.size(); i++) {
            // Each element must be a BaseEntity, or the cast throws a ClassCastException.
            String value = ((BaseEntity) list.get(i)).getSaveError();
            if(!value.equals(noError)){
                return "Detail row # " + (i + 1) + ": " + value;
            }
        }
        return msgNoError();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }
    
    /**
     * Scales by 100, rounds with Math.round and scales back. Halves round toward positive
     * infinity, so 0.125 gives 0.13 but -0.125 gives -0.12.
     */
    public static Double round2(Double num){
        if (num == null) return null;
        num = num * 100;
        num = (double)Math.round(num);
        num = num / 100;
        return num;
    }
    
    public static Double round1(Double num) {
        if (num == null)
            return null;
        // Same steps at one decimal: 1.25 becomes 12.5, rounds to 13, and gives 1.3.
        return (Math.round(num * 10.0) / 10.0);
    }
    
    public static Double round(Double num) {
        if (num == null) return null;
        // Multiplying and dividing by 1 change nothing, so this is a plain ceiling: 2.01 gives 3.0
        // and -2.7 gives -2.0.
        return Math.ceil(num*1) / 1;
    }
    
    public static Double round3(Double num){
        if (num == null) return null;
        // Three decimals by the same steps: 0.0625 becomes 62.5, rounds to 63, and gives 0.063.
        num = num * 1000;
        num = (double)Math.round(num);
        num = num / 1000;
        return num;
    }
    
    public static Double roundUp(Double num) {
        if (num == null)
            return null;
        // Rounds up to the next multiple of 100, not to decimals. For example, 1201 gives 1300,
        // 1200 stays 1200, and -150 gives -100.
        return Math.ceil(num / 100.0) * 100;
    }
    
    public static Double round4(Double num){
        if (num == null) return null;
        // Four decimals: 0.03125 becomes 312.5, rounds to 313, and gives 0.0313.
        num = num * 10000;
        num = (double)Math.round(num);
        num = num / 10000;
        return num;
    }
}
