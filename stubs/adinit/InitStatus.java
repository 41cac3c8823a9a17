// Stand-in for the Google Mobile Ads SDK's initialization status: carries nothing.
package adinit;

public class InitStatus {
}
