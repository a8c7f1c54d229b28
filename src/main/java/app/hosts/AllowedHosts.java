/*
 * Lists fixed host names and dotless name stems in one shared static array.
 */
package app.hosts;

public class AllowedHosts {
    public static String hosts[]={"learning-portal.example","paypal","stripe","tutor-portal.example","quiz-portal.example"};
}
