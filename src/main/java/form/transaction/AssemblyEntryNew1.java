package form.transaction;

/**
 * Cutting: the assembly form of Sheeting in its Cutting function.
 */
@SuppressWarnings("serial")
public class AssemblyEntryNew1 extends AssemblyEntryNew {

    public AssemblyEntryNew1() {
        super(FormFunction.Cutting);
    }
}
