/*
 * Login answer with user id, name and type; only the name has a getter.
 */
package dynamic.school.informatics.mvvm.model;

public class LoginModel {
    private int userId;
    private String name;
    private int userType;

    public String getName() {
        return name;
    }
}
