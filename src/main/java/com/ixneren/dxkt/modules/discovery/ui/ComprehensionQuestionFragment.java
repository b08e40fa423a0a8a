/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.ixneren.dxkt.modules.discovery.ui;

public class ComprehensionQuestionFragment {
}
