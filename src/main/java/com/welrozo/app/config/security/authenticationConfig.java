/*
 * Configures web security: form login checked by authProvider, a captcha filter ahead of the
 * username and password filter, public and protected URL patterns, cookie-held CSRF tokens, and
 * session rules. It also defines the beans it injects, so the provider, handlers, CSRF matcher and
 * session registry in the fields come from the methods below. The registry is shared with
 * authenticationProvider through its "sessionRegistry" name.
 */
package com.welrozo.app.config.security;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.core.session.SessionRegistryImpl;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;
import org.springframework.security.web.session.HttpSessionEventPublisher;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

@Configuration
@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class authenticationConfig extends WebSecurityConfigurerAdapter {

    private static final Logger logger = Logger.getLogger(authenticationConfig.class);
    @Autowired
    private authenticationProvider authProvider;
    @Autowired
    private csrfRequestMatcher requireCsrfProtectionMatcher;
    @Autowired
    @Qualifier(value = "sessionRegistry")
    private SessionRegistry sessionRegistry;
    @Autowired
    AuthenticationFailureHandler authenticationFailureHandler;
    @Autowired
    private AuthenticationSuccessHandler successHandler;

    @Value(value = "${security.require_ssl}")
    private boolean requireHttps;

    /**
     * Exposes the manager built from configure(AuthenticationManagerBuilder) as a bean named
     * "authenticationManager" so other components can inject it.
     */
    @Bean(name = "authenticationManager")
    @Override
    public AuthenticationManager authenticationManagerBean() throws Exception {
        return super.authenticationManagerBean();
    }

    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        // authProvider is the only provider registered here, so every form login goes through
        // authenticationProvider.authenticate.
        auth
                .authenticationProvider(authProvider);
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        logger.info("Configuring application access control");
        http.addFilterBefore(new CaptchaAuthenticationFilter("/site/auth/login", "/site/auth/invalidcaptcha"), UsernamePasswordAuthenticationFilter.class)
                .authorizeRequests()
                .antMatchers("/access", "/site/**", "/api/**", "/resources/**", "/images/**", "/conference/**").permitAll()
                .anyRequest().authenticated()
                .and()
                .formLogin()
                .failureHandler(authenticationFailureHandler)
                .successHandler(successHandler)
                .loginPage("/site/auth/login")
                .permitAll()
                .and()
                .logout()
                .logoutRequestMatcher(new AntPathRequestMatcher("/site/auth/logout"))
                // the session cookie goes too (also for a session pushed out by a newer login), so the
                // next page is not taken for an invalid session
                .deleteCookies("JSESSIONID")
                .and()
                .csrf()
                .csrfTokenRepository(CookieCsrfTokenRepository.withHttpOnlyFalse())
                .requireCsrfProtectionMatcher(requireCsrfProtectionMatcher);

        // migrateSession gives the session a new id at login while keeping its attributes.
        // maximumSessions(2) lets one user hold two sessions; a third login expires the least
        // recently used one, and that session's next request is sent to the expired URL.
        http.sessionManagement()
                .sessionCreationPolicy(SessionCreationPolicy.IF_REQUIRED)
                .sessionFixation()
                .migrateSession()
                .maximumSessions(2)
                .expiredUrl("/site/auth/sessionexpired")
                .sessionRegistry(sessionRegistry);

        // A request carrying a session id the container no longer knows is redirected here.
        http.sessionManagement()
                .invalidSessionUrl("/site/auth/invalidsession");

        //Allow Frames
        http.headers().frameOptions().disable();
    }

    @Bean
    public authenticationProvider authProvider() {
        return new authenticationProvider();
    }

    @Bean
    public PasswordEncoder encoder() {
        // Same strength as the encoder authenticationProvider creates for its own password checks.
        return new BCryptPasswordEncoder(10);
    }

    @Bean(name = "authenticationFailureHandler")
    public authenticationFailure authenticationFailureHandler() {
        return new authenticationFailure();
    }

    @Bean(name = "successHandler")
    public authenticationSuccess successHandler() {
        return new authenticationSuccess();
    }

    @Bean(name = "requireCsrfProtectionMatcher")
    public csrfRequestMatcher requireCsrfProtectionMatcher() {
        return new csrfRequestMatcher();
    }

    @Bean
    public SessionRegistryImpl sessionRegistry() {
        // Injected by name into this class and into authenticationProvider, so both see the same
        // sessions counted against maximumSessions(2).
        SessionRegistryImpl sessionRegistry = new SessionRegistryImpl();
        return sessionRegistry;
    }

    /**
     * Tells the session registry when a session ends, so it stops counting against the limit.
     */
    @Bean
    public HttpSessionEventPublisher httpSessionEventPublisher() {
        return new HttpSessionEventPublisher();
    }
}
