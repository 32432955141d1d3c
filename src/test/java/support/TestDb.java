/*
 * Rebuilds the test database from the schema and seed scripts, then opens an entity manager on
 * unit "PU" with its shared cache emptied and the "admin" user logged in through LoginInfo. scalar
 * and execute run parameterized SQL, each on a connection of its own, apart from that entity
 * manager.
 */
package support;

import common.LoginInfo;

import entity.User;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Test helper: loads schema.sql and seed.sql afresh into the database of the unit "PU", empties the
 * unit's shared cache, and logs the seeded administrator in.
 */
public final class TestDb {
    /**
     * allowMultiQueries=true lets a single execute call run a whole script containing many
     * statements.
     */
    public static final String URL = "jdbc:mariadb://localhost:3306/suite?allowMultiQueries=true";

    private TestDb() {
    }

    public static EntityManager reset() throws Exception {
        try (Connection c = DriverManager.getConnection(URL, "suite", "suite");
                Statement s = c.createStatement()) {
            // The schema runs before the seed because the seed rows need its tables.
            s.execute(read("sql/schema.sql"));
            s.execute(read("sql/seed.sql"));
        }
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("PU");
        // Evicting the second-level cache makes finds read the reseeded rows rather than entities
        // cached earlier.
        factory.getCache().evictAll();
        EntityManager em = factory.createEntityManager();
        // Logs in with the same entity manager that is returned.
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        return em;
    }

    /** Runs SQL on a connection of its own, e.g. to check what a form saved. */
    public static Object scalar(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection(URL, "suite", "suite");
                java.sql.PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                // JDBC parameters are 1-based, so args[0] binds to the first placeholder.
                s.setObject(i + 1, args[i]);
            }
            java.sql.ResultSet rs = s.executeQuery();
            // Only the first column of the first row is returned, or null when there are no rows.
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    public static void execute(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection(URL, "suite", "suite");
                java.sql.PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                s.setObject(i + 1, args[i]);
            }
            s.execute();
        }
    }

    private static String read(String resource) throws Exception {
        // The resource is loaded from the classpath by the system class loader and decoded as
        // UTF-8.
        return new String(ClassLoader.getSystemResourceAsStream(resource).readAllBytes(), StandardCharsets.UTF_8);
    }
}
