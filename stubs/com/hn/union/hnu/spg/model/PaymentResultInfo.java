/*
 * Stand-in for the union SDK's payment result; the billing stand-in never makes one.
 */
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {
}
