package controller;

/**
 * Which source of random numbers suits the platform; a ControllerFactory picks one.
 */
public abstract class Controller {
}
