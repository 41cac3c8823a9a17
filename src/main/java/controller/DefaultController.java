package controller;

import java.util.Random;

/**
 * One java.util.Random per thread, for platforms without ThreadLocalRandom.
 */
public class DefaultController extends Controller {
    private final ThreadLocal<Random> implStorage = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    };

    @Override
    public Random getImpl() {
        return implStorage.get();
    }
}
