/*
 * Contract for a searchable contact: an identifier and its Chinese name.
 */
package com.pellenex.easypay.ui.contacts.search.cn;

import java.io.Serializable;

public interface CN extends Serializable {
    //联系人ID
    String id();
    //联系人中文姓名
    String chinese();
}
