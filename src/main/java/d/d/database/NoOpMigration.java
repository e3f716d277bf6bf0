package d.d.database;

/**
 * Every instance equals every other and all share one class-based hash, so two separately created
 * instances always compare equal.
 */
public class NoOpMigration {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof NoOpMigration;
    }

    @Override
    public int hashCode() {
        return NoOpMigration.class.hashCode();
    }
}
