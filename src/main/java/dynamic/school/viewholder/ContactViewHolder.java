/*
 * Caches the name, destination, address, phone and photo views of one contact row so an adapter
 * can fill them on each bind without repeated lookups.
 */
package dynamic.school.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dynamic.school.customview.CircularImageView;
import dynamic.school.timesSchool.R;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    public TextView destination;
    public TextView phone;
    public TextView address;
    public TextView name;
    public CircularImageView image;


    public ContactViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.single_item_contacts_txtName);
        destination = itemView.findViewById(R.id.single_item_contacts_txtDestination);
        address = itemView.findViewById(R.id.single_item_contacts_txtAddress);
        phone = itemView.findViewById(R.id.single_item_contacts_txtPhoneNumber);
        // The generic findViewById returns the custom CircularImageView type directly; it gives
        // null if the row has no view with this id.
        image = itemView.findViewById(R.id.single_item_contacts_circularImage);
    }
}
