package controller;

import java.util.Random;

/**
 * A platform source of random numbers.
 */
public abstract class Controller {

    public abstract Random getImpl();
}
