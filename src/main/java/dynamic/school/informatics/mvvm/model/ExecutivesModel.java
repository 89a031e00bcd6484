package dynamic.school.informatics.mvvm.model;

/**
 * An executive is listed with the same details as a contact.
 */
public class ExecutivesModel extends ContactsModel {
}
