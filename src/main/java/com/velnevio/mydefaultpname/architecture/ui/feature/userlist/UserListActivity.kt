/*
 * Lists users in a vertical RecyclerView and reloads them whenever the page field is edited. One
 * mutable list is handed to UserListAdapter and refilled in place by the observer of the view
 * model's users. That observer clears the list, copies in the new items and calls
 * notifyDataSetChanged. Edits to edtPage turn into getPage calls.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import android.os.Bundle
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.aaomsevents.R
import app.di.MapViewModelFactory
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import model.UserItem
import userlist.UserListAdapter
import userlist.UserListViewModel
import app.dispatch3.Injector as AppInjector

class UserListActivity : AppCompatActivity() {

    lateinit var edtPage : EditText
    lateinit var recyclerView : RecyclerView
    lateinit var progressBar : ProgressBar

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory
    lateinit var viewModel: UserListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before ViewModelProvider
        // reads it.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)

        edtPage = findViewById(R.id.edtPage)
        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar)

        val data = mutableListOf<UserItem>()
        val adapter = UserListAdapter(data)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@UserListActivity, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }

        val viewModelProvider =
            ViewModelProvider(this, viewModelFactory)

        viewModel = viewModelProvider[UserListViewModel::class.java]
        // A null emission leaves the list empty, and the full-data notify redraws every row
        // because no per-item change is computed.
        viewModel.users.observe(this) {
            data.clear()
            if (it != null) {
                data.addAll(it)
            }

            adapter.notifyDataSetChanged()
        }


        edtPage.doAfterTextChanged {
            // Any edit reloads the typed page, or page 1 when the text is not a number.
            val page = it?.toString()?.toIntOrNull() ?: 1
            // Fires on every text change, so typing "12" calls getPage(1, true) and then
            // getPage(12, true), and clearing the field requests page 1.
            viewModel.getPage(page , true)
        }

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
