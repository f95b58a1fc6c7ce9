// Stand-in for the 有米 (Youmi) SDK's EarnPointsOrderList (not served here): the app never reads it, so it holds nothing.
package net.youmi.android.offers;

public class EarnPointsOrderList {
}
