/*
 * Builds one Tomcat JDBC connection pool per configured database and registers each as a named
 * Spring bean. Each bean method reads its settings from the Spring Environment under its own key
 * prefix, using a local PostgreSQL default when a key is absent. It then applies the same fixed
 * validation, eviction and abandonment policy to every pool. All methods except the scheduler one
 * also store their pool in a public static field, so code outside the Spring context can reach it,
 * but only after the context has called that method. Spring closes every pool through its close
 * method when the context shuts down.
 */
package com.welrozo.app.config.env;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;

@Configuration
public class dataInitializer {

    /**
     * Only the resolved URL of each pool is logged, never the user name or password.
     */
    private final static Logger logger = Logger.getLogger(dataInitializer.class);
    /**
     * These static handles are set as a side effect of the matching bean methods. Each stays null
     * until Spring has created that bean, and code that reads them statically must therefore run
     * after the context is up.
     */
    public static DataSource dataSourceUsers;
    public static DataSource dataSourceSwitch;
    public static DataSource dataSourceCoralApps;
    public static DataSource dataSourceBilling;
    public static DataSource dataSourceCallCenter;
    public static DataSource dataSourceNMS;
    public static DataSource dataSourceCallCenterrealtime;
    public static DataSource dataSourceCallCenterrealtimeSwitch;
    public static DataSource dataSourceSwitchHost;
    public static DataSource dataSourceCoralAppsHost;
    public static DataSource dataSourceBillingDB;
    /**
     * Every jdbc.* key below is resolved through this Environment, so a value from any property
     * source the context has registered overrides the inline default.
     */
    @Autowired
    Environment env;

    @Bean(destroyMethod = "close", name = "dsUsers")
    @Qualifier("dataSourceUsers")
    @Primary
    public DataSource dsUsers() {
        // Every key read below is this prefix plus a suffix, for example users.jdbc.url or
        // users.jdbc.pool.max.
        String dbType = "users.";

        // The logged URL is resolved with the same default as the pool's, but without the
        // application-name suffix.
        logger.info("Connecting users db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/users"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/users") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        // Each size is parsed with Integer.parseInt. A non-numeric value such as "ten" throws
        // NumberFormatException, which fails this bean and with it the context. With no keys set,
        // the pool opens 1 connection at start, allows at most 2 in use, and keeps between 1 and 2
        // idle.
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        // Idle connections and connections being borrowed are checked with the validation query;
        // connections being returned are not.
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        // The validation interval of 30000 ms limits checks to once per connection every 30
        // seconds. A connection validated 10 seconds ago is therefore handed out without running
        // select 1 again.
        ds.setValidationInterval(30000);
        // The pool cleaner runs every 5000 ms. On each run it closes idle connections that have
        // been unused for more than 30000 ms, down to the minimum idle count.
        ds.setTimeBetweenEvictionRunsMillis(5000);
        // A connection borrowed and not returned within 600 seconds is treated as abandoned and
        // closed by the pool.
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        // JMX registration exposes the pool's settings and counters as an MBean.
        ds.setJmxEnabled(true);
        // The static field is set only after every setting above has been applied. If any parse
        // above throws, the field stays null.
        dataSourceUsers = ds;
        return ds;

    }

    @Bean(destroyMethod = "close", name = "dsSwitch")
    @Qualifier("dataSourceSwitch")
    public DataSource dsSwitch() {
        String dbType = "switch.";

        logger.info("Connecting Switch db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        // With no switch.jdbc.url key, the pool connects to the local switch database with the
        // same application-name suffix appended.
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceSwitch = ds;
        return ds;

    }

    /**
     * This method reads coralapps.* keys. When coralapps.jdbc.url is absent, its default URL is
     * the same local switch database the switch pool falls back to, so without that key both pools
     * open connections to one database.
     */
    @Bean(destroyMethod = "close", name = "dsCoralApps")
    @Qualifier("dataSourceCoralApps")
    public DataSource dsCoralApps() {
        String dbType = "coralapps.";

        logger.info("Connecting CoralApps db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceCoralApps = ds;
        return ds;

    }

    /**
     * The bean name is dsBiling, spelled as written here, so injection by name must use that exact
     * string; the qualifier is dataSourceBilling. Keys come from the billing. prefix.
     */
    @Bean(destroyMethod = "close", name = "dsBiling")
    @Qualifier("dataSourceBilling")
    public DataSource dsBiling() {
        String dbType = "billing.";

        logger.info("Connecting Billing db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceBilling = ds;
        return ds;

    }

    /**
     * The NMS pool reads nms.* keys and defaults to the local opennms database. Its sizing
     * defaults are larger than those of every other pool here.
     */
    @Bean(destroyMethod = "close", name = "dsNMS")
    @Qualifier("dataSourceNMS")
    public DataSource dsNMS() {
        String dbType = "nms.";

        logger.info("Connecting NMS db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/opennms"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/opennms") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        // With no nms.jdbc.pool keys, the pool opens 10 connections at start, allows 10 in use,
        // and keeps up to 10 idle.
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "10")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "10")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "10")));
        // Because min idle stays at 1 while the initial size is 10, the cleaner can close up to 9
        // of the startup connections once each has been idle for more than 30000 ms.
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceNMS = ds;
        return ds;

    }

    /**
     * This method builds a pool from scheduler.* keys, defaulting to the local jobs database. No
     * static field exists for it here, so other code reaches it through the Spring context, by the
     * bean name dsScheduler or the qualifier dataSourceScheduler.
     */
    @Bean(destroyMethod = "close", name = "dsScheduler")
    @Qualifier("dataSourceScheduler")
    public DataSource dsScheduler() {
        String dbType = "scheduler.";

        logger.info("Connecting scheduler db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/jobs"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/jobs") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        // The pool is returned without any static assignment, unlike the other bean methods.
        return ds;

    }

    /**
     * This method reads callcenter.* keys and falls back to the local coralapps database.
     */
    @Bean(destroyMethod = "close", name = "dsCallCenter")
    @Qualifier("dataSourceCallCenter")
    public DataSource dsCallCenter() {
        String dbType = "callcenter.";

        logger.info("Connecting CallCenter db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/coralapps"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/coralapps") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceCallCenter = ds;
        return ds;

    }

    /**
     * This pool is separate from dsCallCenter and has its own callcenterrealtime.* keys, so the
     * two pools can point at different servers or be sized apart, even though both default to the
     * local coralapps database.
     */
    @Bean(destroyMethod = "close", name = "dsCallCenterrealtime")
    @Qualifier("dataSourceCallCenterrealtime")
    public DataSource dsCallCenterrealtime() {
        String dbType = "callcenterrealtime.";

        logger.info("Connecting CallCenter realtime db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/coralapps"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/coralapps") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceCallCenterrealtime = ds;
        return ds;

    }

    @Bean(destroyMethod = "close", name = "dsCallCenterrealtimeSwitch")
    @Qualifier("dataSourceCallCenterrealtimeSwitch")
    public DataSource dsCallCenterrealtimeSwitch() {
        // The prefix is one word with no inner dot, so keys read as
        // callcenterrealtimeswitch.jdbc.url and so on.
        String dbType = "callcenterrealtimeswitch.";

        logger.info("Connecting Switch realtime db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceCallCenterrealtimeSwitch = ds;
        return ds;

    }

    /**
     * This method reads keys under the two-part prefix host.switch., such as host.switch.jdbc.url.
     * These keys are independent of the switch.* keys, so this pool and dsSwitch can target
     * different hosts while sharing the same default database.
     */
    @Bean(destroyMethod = "close", name = "dsSwitchHost")
    @Qualifier("dataSourceSwitchHost")
    public DataSource dsSwitchHost() {
        String dbType = "host.switch.";

        // The log text matches the one in dsSwitch, so the two pools' startup lines can be told
        // apart only by the URL they print.
        logger.info("Connecting Switch db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/switch") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceSwitchHost = ds;
        return ds;

    }

    /**
     * This method reads host.coralapps.* keys and defaults to the local coralapps database. Those
     * keys are independent of the coralapps.* keys read by dsCoralApps.
     */
    @Bean(destroyMethod = "close", name = "dsCoralAppsHost")
    @Qualifier("dataSourceCoralAppsHost")
    public DataSource dsCoralAppsHost() {
        String dbType = "host.coralapps.";

        // The log text matches the one in dsCoralApps, so the two startup lines differ only in the
        // URL shown.
        logger.info("Connecting CoralApps db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/coralapps"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/coralapps") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        dataSourceCoralAppsHost = ds;
        return ds;

    }

    /**
     * This method reads billingdb.* keys and defaults to the local billing database. It is
     * distinct from dsBiling, which reads billing.* keys, and the two are injected by different
     * names.
     */
    @Bean(destroyMethod = "close", name = "dsBillingDB")
    @Qualifier("dataSourceBillingDB")
    public DataSource dsBillingDB() {
        String dbType = "billingdb.";

        // The log text matches the one in dsBiling, so only the printed URL tells the two pools
        // apart in the startup log.
        logger.info("Connecting Billing db to "
                + env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/billing"));
        org.apache.tomcat.jdbc.pool.DataSource ds = new org.apache.tomcat.jdbc.pool.DataSource();

        ds.setDriverClassName(env.getProperty(dbType + "jdbc.driver", "org.postgresql.Driver"));
        ds.setUrl(env.getProperty(dbType + "jdbc.url", "jdbc:postgresql://127.0.0.1:5432/billing") + "?ApplicationName=iriscloud");
        ds.setUsername(env.getProperty(dbType + "jdbc.user", "postgres"));
        ds.setPassword(env.getProperty(dbType + "jdbc.password", ""));
        ds.setInitialSize(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.initial", "1")));
        ds.setMaxActive(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.max", "2")));
        ds.setMaxIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.maxidle", "2")));
        ds.setMinIdle(Integer.parseInt(env.getProperty(dbType + "jdbc.pool.minidle", "1")));
        ds.setTestWhileIdle(true);
        ds.setTestOnBorrow(true);
        ds.setTestOnReturn(false);
        ds.setValidationQuery("select 1");
        ds.setValidationInterval(30000);
        ds.setTimeBetweenEvictionRunsMillis(5000);
        ds.setRemoveAbandoned(true);
        ds.setRemoveAbandonedTimeout(600);
        ds.setMinEvictableIdleTimeMillis(30000);
        ds.setJmxEnabled(true);
        // As in the other methods, the field is assigned last, so it stays null if any setting
        // above fails to parse.
        dataSourceBillingDB = ds;
        return ds;

    }
}
