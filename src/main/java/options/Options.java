package options;

/**
 * Options passed to RegistrationUtil; it reads none of them.
 */
public class Options {
}
