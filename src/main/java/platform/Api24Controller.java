package platform;

import controller.Controller;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Uses ThreadLocalRandom, which Android has from API 24.
 */
public class Api24Controller extends Controller {
    @Override
    public Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
