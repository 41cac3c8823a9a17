package factory;

import controller.Controller;
import controller.DefaultController;

/**
 * Hands out the platform's random source; subclasses pick one by platform.
 */
public class BaseControllerFactory {

    public Controller createController() {
        return new DefaultController();
    }
}
