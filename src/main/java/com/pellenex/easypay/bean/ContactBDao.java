package com.pellenex.easypay.bean;

import com.pellenex.easypay.ui.contacts.indexLib.suspension.ISuspensionInterface;
import com.pellenex.easypay.ui.contacts.search.cn.CN;
import com.pellenex.easypay.util.TransStringTool;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Contact kept in contact.db (greenDAO entity) and read from the contact replies; nick_name is the
 * hex-encoded UTF-8 name.
 */
@Entity
public class ContactBDao implements CN, ISuspensionInterface {
    //联系人ID
    @Id
    private Long id;
    //昵称（十六进制编码）
    private String nick_name;
    //地址
    private String address;
    //代币
    private String token;
    //币种
    private String type;

    public ContactBDao(Long id, String nick_name, String address, String token,
            String type) {
        this.id = id;
        this.nick_name = nick_name;
        this.address = address;
        this.token = token;
        this.type = type;
    }

    public ContactBDao() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String id() {
        return String.valueOf(id);
    }

    /**
     * The decoded nick name, which search matches and highlights.
     */
    @Override
    public String chinese() {
        return nick_name == null ? "" : TransStringTool.hexStr2Str(nick_name);
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * Index letter of the decoded name: a Latin first letter or the first letter of a Chinese
     * character's pinyin, upper-cased; "#" for anything else.
     */
    @Override
    public String getSuspensionTag() {
        String name = chinese();
        if (name == null || name.length() == 0) {
            return "#";
        }
        char first = name.charAt(0);
        if (first < 128) {
            String letter = String.valueOf(first).toUpperCase();
            return letter.matches("[A-Z]") ? letter : "#";
        }
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
            String letter = pinyins[0].substring(0, 1).toUpperCase();
            return letter.matches("[A-Z]") ? letter : "#";
        }
        return "#";
    }
}
