package com.lorvotor.faces.shared.example;

import com.lorvotor.faces.shared.component.BaseSelectItemList;

/**
 * A product's select list in the example: the shared BaseSelectItemList as it is.
 */
public class CheckList extends BaseSelectItemList {
}
