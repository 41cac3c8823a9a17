package platform;

import controller.Controller;

/**
 * The pick for API 24 and up, where Android has ThreadLocalRandom.
 */
public class Api24Controller extends Controller {
}
