/*
 * Read-only holder for one contact's name, designation, address, phone and photo address;
 * ExecutivesFragment fills a contact row from every getter, and ExecutivesModel reuses it
 * unchanged.
 */
package dynamic.school.informatics.mvvm.model;

public class ContactsModel {
    private String name;
    private String designation;
    private String address;
    private String phone;
    private String photo;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }
}
