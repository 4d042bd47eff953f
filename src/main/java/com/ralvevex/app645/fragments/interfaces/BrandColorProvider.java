/*
 * Single-method contract that returns a brand color as a plain int.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface BrandColorProvider {

    int provideBrandColor();
}
