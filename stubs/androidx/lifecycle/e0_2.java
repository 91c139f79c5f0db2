// Stand-in for an internal class of the lifecycle library that the ad library's analytics take as owner.
package androidx.lifecycle;

public final class e0_2 {
}
