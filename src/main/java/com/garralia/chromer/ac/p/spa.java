package com.garralia.chromer.ac.p;

import app.ui.SplashActivity;

/**
 * The splash under the component name that home-screen shortcuts of clones open.
 */
public class spa extends SplashActivity {
}
