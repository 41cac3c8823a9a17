package controller;

/**
 * The pick for platforms without ThreadLocalRandom.
 */
public class DefaultController extends Controller {
}
