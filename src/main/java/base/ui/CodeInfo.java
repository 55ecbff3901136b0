/*
 * Holder of a display text and a code; the id argument is not stored.
 */
package base.ui;

public class CodeInfo {
    public String text;
    public int code;

    public CodeInfo(){

    }
    public CodeInfo(String name,int id,int code){
        this.text = name;
        this.code = code;
    }
}
